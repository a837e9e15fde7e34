INSERT INTO city (id, cityID, city, father) VALUES (1, '110100', '市辖区', '110000');
INSERT INTO city (id, cityID, city, father) VALUES (2, '310100', '市辖区', '310000');
INSERT INTO city (id, cityID, city, father) VALUES (3, '440100', '广州市', '440000');
INSERT INTO city (id, cityID, city, father) VALUES (4, '440300', '深圳市', '440000');
INSERT INTO city (id, cityID, city, father) VALUES (5, '330100', '杭州市', '330000');
INSERT INTO city (id, cityID, city, father) VALUES (6, '330200', '宁波市', '330000');
